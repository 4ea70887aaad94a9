// Stand-in for com.skytree.epub.Setting of the SkyEpub e-book engine (a vendor jar no registry
// serves). Only the version string the comic viewer logs.
package com.skytree.epub;

public class Setting {
    public static String getVersion() {
        return "stand-in";
    }
}
