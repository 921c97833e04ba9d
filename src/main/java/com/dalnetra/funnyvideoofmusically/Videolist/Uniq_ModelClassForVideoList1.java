/*
 * The same shape as the other list model: a path string and a name string, public and also behind
 * accessors. The constructor sets them path-first, with no checks on either.
 */
package com.dalnetra.funnyvideoofmusically.Videolist;

public class Uniq_ModelClassForVideoList1
{
    public String  strVideoPath, strVideoName;

    public Uniq_ModelClassForVideoList1(String strVideoPath, String strVideoName)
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
