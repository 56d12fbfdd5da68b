/*
 * Callback that receives an integer progress value through onProgress.
 */
package app.image4;

public abstract interface ProgressListener
{
  public abstract void onProgress(int progress);
}
