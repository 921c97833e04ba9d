/*
 * Wraps one downloaded file's absolute path. The downloads screen builds one for each file it
 * finds, and the adapter loads the thumbnail, plays the video and shares the file from this path.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

public class Uniq_MyDownloadModelClass
{
    public String strVideoDownloadPath;

    public Uniq_MyDownloadModelClass(String strVideoDownloadPath)
    {
        this.strVideoDownloadPath = strVideoDownloadPath;
    }

    public String getStrVideoDownloadPath() {
        return strVideoDownloadPath;
    }

    public void setStrVideoDownloadPath(String strVideoDownloadPath) {
        this.strVideoDownloadPath = strVideoDownloadPath;
    }
}
