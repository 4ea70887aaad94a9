// Stand-in for com.skytree.epub.PageTransition of the SkyEpub e-book engine (a vendor jar no registry
// serves): how ReflowableControl turns a page. The plain stand-in shows every kind as a cut.
package com.skytree.epub;

public enum PageTransition {
    None, Slide, Curl
}
