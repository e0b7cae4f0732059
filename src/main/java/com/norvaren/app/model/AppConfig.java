package com.norvaren.app.model;

/**
 * App configuration from common/getConfig; update describes the latest version.
 */
public class AppConfig
{
    private Version update;

    public Version getUpdate()
    {
        return update;
    }

    public void setUpdate(Version update)
    {
        this.update = update;
    }

    public AppConfig()
    {
    }
}
