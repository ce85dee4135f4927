/* Stand-in for the Umeng share SDK: something that can be shared. */
package com.umeng.socialize.media;

public interface UMediaObject {
}
