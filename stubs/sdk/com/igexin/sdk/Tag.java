// Stand-in for the Getui push SDK, which is not served.
package com.igexin.sdk;

/**
 * A push tag by name.
 */
public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
