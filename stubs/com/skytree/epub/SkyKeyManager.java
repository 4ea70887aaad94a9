// Stand-in for com.skytree.epub.SkyKeyManager of the SkyEpub e-book engine (a vendor jar no registry
// serves). The vendor's DRM keys cannot be made here: it has no key for any content.
package com.skytree.epub;

public class SkyKeyManager {
    public SkyKeyManager(String clientId, String clientSecret) {
    }

    /** Always null: the stand-in engine reads no encrypted content. */
    public String getKey(String uuidForContent, String uuidForEpub) {
        return null;
    }
}
