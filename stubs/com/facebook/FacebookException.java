// Stand-in for the Facebook SDK (sign-in, profile and share): only what the app calls; nothing reaches Facebook.
package com.facebook;

public class FacebookException extends RuntimeException {
}
