/*
 * A mutable holder for a video's path and name as two strings, public and also behind getters and
 * setters. The constructor takes the path first, then the name, and checks neither.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

public class Uniq_ModelClassForVideoList
{
    public String strVideoPath, strVideoName;

    public Uniq_ModelClassForVideoList(String strVideoPath, String strVideoName)
    {
        this.strVideoPath = strVideoPath;
        this.strVideoName = strVideoName;
    }

    public String getStrVideoPath() {
        return strVideoPath;
    }

    public void setStrVideoPath(String strVideoPath) {
        this.strVideoPath = strVideoPath;
    }

    public String getStrVideoName() {
        return strVideoName;
    }

    public void setStrVideoName(String strVideoName) {
        this.strVideoName = strVideoName;
    }
}
