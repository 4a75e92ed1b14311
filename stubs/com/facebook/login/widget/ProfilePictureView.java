// Stands in for the Facebook SDK's profile picture view (SignUpFacebook names it as a field type only).
package com.facebook.login.widget;

public class ProfilePictureView {
}
