// Stand-in for the Facebook Audience Network ad interface.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
