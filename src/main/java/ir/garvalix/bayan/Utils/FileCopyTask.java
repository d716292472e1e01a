/*
 * Moves the audio folder off the UI thread for AudioDirManager and reports the outcome.
 * onPreExecute shows a progress dialog that cannot be cancelled. doInBackground checks free space
 * and copies currentDir to newDir while a side thread refreshes the dialog with a percentage.
 * onPostExecute dismisses the dialog, stores the resulting audio path in AppPrefs, mirrors it to
 * QuranApp.audioDir and notifies the callback. The background result is always one of "space",
 * "true" or "false".
 */
package ir.garvalix.bayan.Utils;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import ir.garvalix.bayan.QuranApp;

import java.io.File;

final class FileCopyTask extends AsyncTask<String, Integer, String>{
		    	final AudioDirManager manager;
                ProgressDialog progressDialog;

			    FileCopyTask(AudioDirManager mn) {
			        super();
			        manager=mn;
			    }

			    @Override
			    protected final String doInBackground(String... params){
                	// Measured once before copying and reused as the divisor for every percentage
                	// update.
                	final int currentDirSize=StorageInfo.getDirSizeMb(manager.currentDir);

			    	// Aborts with "space" when the target has less free MB than the source folder
			    	// holds. Equal values proceed.
			    	if(manager.newDirFreeSpace<currentDirSize)
			    		return "space";

                    // Periodically updates the dialog with the copy progress while it is shown
                    new Thread(new Runnable(){
                        @Override
                        public final void run(){
                            try{
                                // The loop ends once onPostExecute dismisses the dialog. Any
                                // exception, including an interrupted sleep, also ends it.
                                while(progressDialog.isShowing()){
                                    Thread.sleep(3000);

                                    // Target folder MB over currentDirSize, e.g. 500 and 1000 give
                                    // 50. A currentDirSize of 0 throws ArithmeticException,
                                    // which is caught below and ends the updates.
                                    final int percent=StorageInfo.getDirSizeMb(manager.newDir)*100/currentDirSize;

                                    // The message update is handed to QuranApp.handler rather than
                                    // being made directly from this worker thread.
                                    QuranApp.handler.post(new Runnable(){
                                        @Override
                                        public final void run(){
                                            progressDialog.setMessage("در حال انتقال فایل ها - "+percent+"%");
                                        }
                                    });
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }).start();

			        // The boolean from AppUtils.copyDirectory becomes the string "true" or "false"
			        // that onPostExecute checks.
			        return (String.valueOf(AppUtils.copyDirectory(new File(manager.currentDir), new File(manager.newDir), true)));
			    }

			    @Override
			    protected final void onProgressUpdate(Integer... values){
			    }

			    @Override
			    protected final void onPostExecute(String result){
                    progressDialog.dismiss();

			        // Success adopts newDir, while failure or lack of space writes currentDir
			        // back.
			        if (result.equals("true")){
			        	AppUtils.showMessage(manager.context,"انتقال فایل ها با موفقیت انجام شد.");
			            AppPrefs.setAudioDirs(manager.newDir);
			        }else if (result.equals("false")){
                        AppUtils.showMessage(manager.context,"انتقال فایل ها ناموفق بود.");
                        AppPrefs.setAudioDirs(manager.currentDir);
			        }else if (result.equals("space")){
                        AppUtils.showMessage(manager.context,"فضای کافی برای انتقال وجود ندارد!");
                        AppPrefs.setAudioDirs(manager.currentDir);
			        }

                    // Read back from AppPrefs so the app-wide path matches the value just stored.
                    QuranApp.audioDir=AppPrefs.getAudioDirs();

			    	// The callback is optional, and a null callback skips the notification.
			    	if (manager.callback!=null)
			    		manager.callback.onTransferFinished();
			    }

			    @Override
			    protected final void onPreExecute(){
                    // Created and shown in onPreExecute, before doInBackground, so the polling
                    // thread finds it showing when it starts.
                    progressDialog=new ProgressDialog(manager.context);
                    progressDialog.setMessage("در حال انتقال فایل ها");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
			    }
			}
