/*
 * Watches the latitude, longitude and radius edit fields. After each change with non-empty text,
 * it stores the text in the shared FileUtils.appState slot (2, 3 or 4) and broadcasts that slot
 * index and value through the sendBroadcast(Context, String[]) it inherits. It then rewrites the
 * whole state file from appState, so the file always holds the value that was just broadcast.
 */
package com.telvevan.simplecameradisablf.ui.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.telvevan.simplecameradisablf.R;
import com.telvevan.simplecameradisablf.SimpleCameraDisable;
import com.telvevan.simplecameradisablf.utils.FileUtils;

public class GenericTextWatcher extends SimpleCameraDisable implements TextWatcher {

    /**
     * The edit field this watcher was created for; its id chooses which appState slot is written.
     */
    private View view;
    //Takes the edit text view whose changes are watched
    public GenericTextWatcher(View view)
    {
        this.view = view;
    }
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    public void afterTextChanged(Editable editable) {
         String text = editable.toString();
        // Only the three field ids are handled; a watcher attached to any other view falls through
        // and does nothing.
        switch(view.getId()){
            case R.id.et_latitude:
                // Empty text is skipped, so clearing a field keeps the last stored value in both
                // appState and the file.
                if (!text.equals("")) {
                    FileUtils.appState[2] = text;
                    // The first element is the slot index as a string and matches the index
                    // written just above, e.g. typing 45.5 into latitude sends {"2","45.5"}.
                    String[] sendToService = {"2", text};
                    sendBroadcast(view.getContext(), sendToService);
                    // The whole appState array is written, so every slot must be non-null here.
                    FileUtils.getInstance().updateStateTxtFile(view.getContext(), FileUtils.appState);
                }
                break;
            case R.id.et_longitude:
                if (!text.equals("")) {
                    FileUtils.appState[3] = text;
                    String[] sendToService = {"3", text};
                    sendBroadcast(view.getContext(), sendToService);
                    FileUtils.getInstance().updateStateTxtFile(view.getContext(), FileUtils.appState);
                }
                break;
            case R.id.et_radius:
                if (!text.equals("")) {
                    FileUtils.appState[4] = text;
                    String[] sendToService = {"4", text};
                    sendBroadcast(view.getContext(), sendToService);
                    FileUtils.getInstance().updateStateTxtFile(view.getContext(), FileUtils.appState);
                }
                break;
        }
    }


}
