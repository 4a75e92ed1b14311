// Stands in for the Facebook SDK's profile picture view (SignUpFacebook names it as a field type only).
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ProfilePictureView extends View {
    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
