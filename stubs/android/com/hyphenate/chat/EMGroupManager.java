// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): group store; there are no groups to load.
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public void loadAllGroups() {
    }
}
