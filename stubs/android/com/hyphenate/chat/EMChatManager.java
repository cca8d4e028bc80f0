// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): conversation store; there are no
// conversations to load.
package com.hyphenate.chat;

public class EMChatManager {

    EMChatManager() {
    }

    public void loadAllConversations() {
    }
}
