package com.norvaren.app.model.listmenu;

/**
 * One row of a list menu; type is the view type (5 head, 4 entry, 2 divider, other blank) and icon a
 * drawable id, 0 for none.
 */
public class BaseMenu
{
    private int type;
    private int icon;
    private String avatar;
    private String title;
    private String hint;

    public BaseMenu(int type, int icon, String title, String hint, Class<?> target)
    {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.hint = hint;
    }

    public BaseMenu(int type, String avatar, String title, String hint, Class<?> target)
    {
        this.type = type;
        this.avatar = avatar;
        this.title = title;
        this.hint = hint;
    }

    public int getType()
    {
        return type;
    }

    public int getIcon()
    {
        return icon;
    }

    public String getAvatar()
    {
        return avatar;
    }

    public void setAvatar(String avatar)
    {
        this.avatar = avatar;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getHint()
    {
        return hint;
    }
}
