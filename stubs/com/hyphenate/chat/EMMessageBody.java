// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat): served as
// io.hyphenate:hyphenate-chat, but its messages live in its native library (README). What a
// message carries.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
