// Stand-in for com.skytree.epub.ClickListener of the SkyEpub e-book engine (a vendor jar no registry
// serves). The eight callbacks the book viewer implements; the stand-in engine calls onClick for a tap.
package com.skytree.epub;

public interface ClickListener {
    boolean ignoreLink(int x, int y, String href);

    void onLinkClicked(int x, int y, String href);

    void onClick(int x, int y);

    void onLinkForLinearNoClicked(int x, int y, String href);

    void onImageClicked(int x, int y, String src);

    void onVideoClicked(int x, int y, String src);

    void onAudioClicked(int x, int y, String src);

    void onIFrameClicked(int x, int y, String src);
}
