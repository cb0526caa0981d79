/*
 * Keeps three line-based text files in app-private storage and mirrors each one in a static String
 * array: the state file in appState (16 lines), the password file in passAndRate (4 lines) and the
 * schedule file in daytimeState (13 lines). createAndCheckFiles writes defaults for any missing
 * file and, when the password file exists, fills missing fields and counts launches. The init
 * methods load each file into its array, and the update methods rewrite a whole file from an
 * array. Readers size their result from the current length of the matching array, so that array
 * must be non-null when read.
 */
package com.telvevan.simplecameradisablf.utils;

import android.content.Context;

import com.telvevan.simplecameradisablf.services.CameraDisableService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileUtils {
    private static FileUtils fileUtils;
    public static final String stateTxtFile = "StateFile.txt";
    public static final String passwordTxtFile = "encFile.txt";
    /**
     * Written as the first line of a freshly created password file.
     */
    public static final String noPassword = "NoPasswordForMeToday";
    public static final String timeTxtFile = "TimeFile.txt";

    /**
     * Written as index 6 of a freshly created state file.
     */
    private static String isPurchased = "0";

    //////////////////// STATES ///////////
    public static String[] appState = new String[16];

    /* appState Format
            appState[0] = isLocationEnabled
            appState[1] = isSnappedZone
            appState[2] = Latitude
            appState[3] = Longitude
            appState[4] = Radius
            appState[5] = WarningMsgSound
            appState[6] = isPurchased
            appState[7] = li1
            appState[8] = li2
            appState[9] = seg1
            appState[10] = isSelf
            appState[11] = twoAction
            appState[12] = snappedInterr
            appState[13] = snappedInterrDelay
            appState[14] = exitInterr
            appState[15] = exitInterrDelay
    */

    /**  Its the Global use **/
    public static String [] passAndRate = new String[4];
    //passAndRate Format: (0: password), (1: launch count), (2: rate), (3: totalCameraDisable)

    public static String [] daytimeState = new String[13];
    //daytimeState format [0] = startTime,[1] = endTime ,[2]=isSelf,[3]=isOtherApp,[4]=schedule1,[5]=schedule2
    // [6] = disable1,[7] = disable2, [8], [9], [10], [11], [12]


    private FileUtils() {

    }

    /**
     * The instance has no fields of its own; all data lives in the static arrays and files.
     */
    public static FileUtils getInstance() {
        if (fileUtils == null) {
            fileUtils = new FileUtils();
        }
        return fileUtils;
    }

    //Creates the state, time and password files if missing and updates the launch count.
    public Object[] createAndCheckFiles(Context context) {
        // Slot 0 becomes false and slot 1 the launch count only when the password file already
        // exists; on a first run both slots stay null.
        Object[] resVal = new Object[2];
        // getFileStreamPath points into the same private files directory that openFileOutput and
        // openFileInput use.
        File file = context.getFileStreamPath(stateTxtFile);
        boolean state_exists = file.exists();
        //If Not exist then file will be created locally
        if(!state_exists){
            //  Creates StateFile.txt for GPS and other states
            createStateTxtFile(context);
        }

        File fileTime = context.getFileStreamPath(timeTxtFile);
        boolean time_exists = fileTime.exists();
        //If Not exist then file will be created locally
        if(!time_exists){
            //  Creates TimeFile.txt for the schedule
            createTimeTxtFile(context);
        }

        File filePas = context.getFileStreamPath(passwordTxtFile);
        boolean file_exists = filePas.exists();
        //Checks for a file in local use encFile.txt
        if (!file_exists) {
            // On a first run the defaults are only written, not loaded; initPassword must run
            // before passAndRate holds them.
            createPasswordTxtFile(context);
        } else {
            resVal[0] = false;
            // readLine returns null past the end of the file, so an older file holding only two
            // lines leaves the rate and total fields null, and the checks below fill them.
            passAndRate = getPasswordFromTxtFile(context, passwordTxtFile);

            // Each fill is written to the file at once. When both fields are missing, the nested
            // check sets both before one write, so the later check finds index 3 already set.
            if(passAndRate[2] == null) {
                passAndRate[2] = "5"; // default rate when missing
                if(passAndRate[3] == null) {
                    passAndRate[3] = "0"; // default value when missing
                }
                updatePasswordTxtFile(context, passAndRate);
            }
            if(passAndRate[3] == null) {
                passAndRate[3] = "0"; // default value when missing
                updatePasswordTxtFile(context, passAndRate);
            }


            // A launch line that is not a number makes parseInt throw NumberFormatException out of
            // this method.
            int launchNum = Integer.parseInt(passAndRate[1]);

            // launch count stops at 10
            if(launchNum < 10) {
                launchNum++;
                passAndRate[1] = Integer.toString(launchNum);
                updatePasswordTxtFile(context,passAndRate);
            }

            resVal[1] = launchNum;

        }
        return resVal;
    }


    /**
     * --------------------------------------------------------------------------------------------------------
     * <p>
     * ----------------------------- State File Operations Start --------------------------------
     * <p>
     * --------------------------------------------------------------------------------------------------------
     */



    public void initState(Context context) {
        // A failed read sets appState to null, and a later getStateFromTxtFile call then fails
        // while sizing its result.
        appState = getStateFromTxtFile(context, stateTxtFile);
    }

    public void initPassword(Context context) {
        // Gives null on a read failure, as initState does.
        passAndRate = getPasswordFromTxtFile(context, passwordTxtFile);
    }

    public void initDayTime(Context context) {
        // Gives null on any read failure, since getTimeFromTxtFile catches every exception.
        daytimeState = getTimeFromTxtFile(context, timeTxtFile);
    }

    //Create StateFile.txt file // State file for maintaining background activities
    public void createStateTxtFile(Context ctx) {

        FileOutputStream fos = null;

        try {
            // MODE_PRIVATE truncates an existing file, so this replaces all state lines.
            fos = ctx.openFileOutput(stateTxtFile, Context.MODE_PRIVATE);
            OutputStreamWriter out = new OutputStreamWriter(fos);


            // Lines follow appState index order, starting with the location and snapped flags at 0
            // and 1, then the default latitude and longitude at 2 and 3.
            out.write("0");
            out.write("\n");

            out.write("0");
            out.write("\n");

            out.write("33.812104");
            out.write("\n");

            out.write("-117.918962");
            out.write("\n");

            out.write("1000"); // radius
            out.write("\n");

            out.write("0"); //sound file
            out.write("\n");

            // Index 6 takes the static isPurchased, which holds "0".
            out.write(isPurchased);
            out.write("\n");


            out.write("1000"); // li1 value
            out.write("\n");

            out.write("500"); // li2 value
            out.write("\n");

            out.write("1"); // seg 1
            out.write("\n");

            out.write("1"); // isSelf or others
            out.write("\n");

            out.write("20"); // 2 action
            out.write("\n");

            out.write("5000"); // snapping Interruption
            out.write("\n");

            // Indexes 13, 14 and 15 follow, in the order of the appState format list.
            out.write("30");
            out.write("\n");

            out.write("30000");
            out.write("\n");

            // The last line has no trailing newline; readLine still returns it, so the file reads
            // back as exactly 16 values.
            out.write("random");

            out.flush();
            out.close();

        } catch (IOException e) {
            // ignored
        } finally {
            // Closing fos here covers the case where writing failed before out.close; after a
            // normal close, closing again has no further effect.
            try {
                if(fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }



    }

    //Get Values from StateFile.txt
    public String[] getStateFromTxtFile(Context ctx, String fileName) {
        try {
            String inputLine;
            // The result always has appState's length, 16. A shorter file leaves the trailing
            // slots null, and lines beyond 16 are ignored.
            String[] lines = new String[appState.length];

            FileInputStream fIn = ctx.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader inBuff = new BufferedReader(isr);

            for (int iLine = 0; iLine < appState.length; iLine++) {
                inputLine = inBuff.readLine();
                Logger.e("simplecameradisable:-->" + inputLine);
                lines[iLine] = inputLine;
            }

            inBuff.close();
            return lines;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.e(e.getLocalizedMessage());
            // Returns null when the file cannot be opened, e.g. before createAndCheckFiles has
            // created it.
            return null;
        }


    }


    public void updateStateTxtFile(Context ctx, String[] arrayToUpdate) {

        // Reads element 1 for logging, so the array needs at least two elements.
        Logger.e("Val:-->" + arrayToUpdate[1]);

        FileOutputStream fos = null;

        try {
            fos = ctx.openFileOutput(stateTxtFile, Context.MODE_PRIVATE);
            OutputStreamWriter out = new OutputStreamWriter(fos);

            // Each element is followed by a newline, so reading back gives the same strings unless
            // one contains a newline. A null element makes write throw NullPointerException, which
            // is not caught here.
            for (int i = 0; i < arrayToUpdate.length; i++) {
                out.write(arrayToUpdate[i]);
                out.write("\n");
            }

            out.flush();
            out.close();
            Logger.e("Update in State File....");

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * --------------------------------------------------------------------------------------------------------
     * <p>
     * ----------------------------- State File Operations END --------------------------------
     * <p>
     * --------------------------------------------------------------------------------------------------------
     */

    /**
     * --------------------------------------------------------------------------------------------------------
     * <p>
     * ----------------------------- Password and Time File Operations START --------------------------------
     * <p>
     * --------------------------------------------------------------------------------------------------------
     */


    //Create encFile.txt file
    public void createPasswordTxtFile(Context ctx) {

        FileOutputStream fos = null;

        try {
            // Writes four lines in passAndRate order: the placeholder password, launch count 0,
            // rate 5 and total 0.
            fos = ctx.openFileOutput(passwordTxtFile, Context.MODE_PRIVATE);

            OutputStreamWriter out = new OutputStreamWriter(fos);
            out.write(noPassword);
            out.write("\n");
            out.write("0");  // launch count
            out.write("\n");
            out.write("5");  // min Rate Value
            out.write("\n");
            out.write("0");  // total Device Disable initially
            out.flush();
            out.close();

        } catch (IOException e) {
            // ignored
        } finally {
            try {
                if(fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }



    }


    //Update encFile.txt file
    public void updatePasswordTxtFile(Context ctx, String [] arrayToUpdate) {

        FileOutputStream fos = null;

        try {
            fos = ctx.openFileOutput(passwordTxtFile, Context.MODE_PRIVATE);

            OutputStreamWriter out = new OutputStreamWriter(fos);

            // Rewrites the file from the whole array, so fields missing from the array are lost
            // from the file.
            for (int i = 0; i < arrayToUpdate.length; i++) {
                out.write(arrayToUpdate[i]);
                out.write("\n");
            }
            out.flush();
            out.close();

        } catch (IOException e) {
            // ignored
        } finally {
            try {
                if(fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }



    }


    //Get Values from encFile.txt
    public String[] getPasswordFromTxtFile(Context ctx, String fileName) {
        try {
            String inputLine;
            // The result has passAndRate's length, so readers return arrays of the same size they
            // replace; passAndRate must be non-null here.
            String[] lines = new String[passAndRate.length];

            FileInputStream fIn = ctx.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader inBuff = new BufferedReader(isr);

            for (int iLine = 0; iLine < passAndRate.length; iLine++) {
                inputLine = inBuff.readLine();
                lines[iLine] = inputLine;
            }

            inBuff.close();
            return lines;
        } catch (IOException e) {
            return null;
        }


    }

    //Create TimeFile.txt file
    public void createTimeTxtFile(Context ctx) {

        FileOutputStream fos = null;

        try {
            fos = ctx.openFileOutput(timeTxtFile, Context.MODE_PRIVATE);
            OutputStreamWriter out = new OutputStreamWriter(fos);

            // Writes 13 lines in daytimeState order: start 00:00 am, end 11:59 pm and two flags at
            // 0 to 3, five zeros at 4 to 8, two day strings at 9 and 10, and two zero start
            // markers at 11 and 12.
            out.write("00:00 am");
            out.write("\n");
            out.write("11:59 pm");
            out.write("\n");
            out.write("0"); // isSelf
            out.write("\n");
            out.write("0"); // isOtherApp
            out.write("\n");


            out.write("0");
            out.write("\n");
            out.write("0");
            out.write("\n");
            out.write("0");
            out.write("\n");
            out.write("0");
            out.write("\n");
            out.write("0");
            out.write("\n");
            //------------------- IsSelected Part ------------------------//

            out.write("1234567");  // selected days for particular timings
            out.write("\n");
            out.write("7654321"); // Unselected days for particular timings
            out.write("\n");
            out.write("0"); // started Time in ms to inter or exit
            out.write("\n");
            out.write("0"); // started Time in date to inter or exit
            out.flush();
            out.close();

        } catch (IOException e) {
            // ignored
        } finally {
            try {
                if(fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }

    }

    //Update TimeFile.txt file
    public void updateTimeTxtFile(Context ctx, String [] arrayToUpdate) {

        FileOutputStream fos = null;

        try {
            fos = ctx.openFileOutput(timeTxtFile, Context.MODE_PRIVATE);
            OutputStreamWriter out = new OutputStreamWriter(fos);

            for (int i = 0; i < arrayToUpdate.length; i++) {

                out.write(arrayToUpdate[i]);
                out.write("\n");

            }
            out.flush();
            out.close();

        } catch (IOException e) {
            // ignored
        } finally {
            try {
                if(fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                // ignored
            }
        }



    }

    //Get Values from TimeFile.txt
    public String[] getTimeFromTxtFile(Context ctx, String fileName) {
        try {
            String inputLine;
            // The result has daytimeState's length, 13; missing lines stay null.
            String[] lines = new String[daytimeState.length];

            FileInputStream fIn = ctx.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fIn);
            BufferedReader inBuff = new BufferedReader(isr);

            for (int iLine = 0; iLine < daytimeState.length; iLine++) {
                inputLine = inBuff.readLine();
                lines[iLine] = inputLine;
            }

            inBuff.close();
            return lines;
        } catch (Exception e) {
            // Unlike the other readers, this one catches every exception, so a null daytimeState
            // also ends here and gives null.
            return null;
        }


    }


    /**
     * --------------------------------------------------------------------------------------------------------
     * <p>
     * ------------------------------ Password and Time File Operations END ----------------------------------
     * <p>
     * --------------------------------------------------------------------------------------------------------
     */



    public String getServiceState(Context context){
        String [] values;
        // Reads the service state file through CameraDisableService and returns its first value,
        // or null when that read gives null.
        values  = CameraDisableService.getServiceStateFromTxtFile(context, "ServiceStateFile.txt");
        if(values!=null){
            return values[0];
        }else {
            return null;
        }
    }


}
