// Stand-in for the Audience Network's ad, as its listeners are told of it.
package com.facebook.ads;

public interface Ad {
}
