/*
 * Holds the newest version string, the force flag, a description and a download url, each read and
 * written through plain getters and setters.
 */
package com.norvaren.app.model;

/**
 * The latest app version; force 1 means a forced update.
 */
public class Version
{
    private String ver;
    /**
     * An empty Version has force 0, which is not a forced update.
     */
    private int force;
    private String des;
    private String url;

    public String getVer()
    {
        return ver;
    }

    public void setVer(String ver)
    {
        this.ver = ver;
    }

    public int getForce()
    {
        return force;
    }

    public void setForce(int force)
    {
        this.force = force;
    }

    public String getDes()
    {
        return des;
    }

    public void setDes(String des)
    {
        this.des = des;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public Version()
    {
    }
}
