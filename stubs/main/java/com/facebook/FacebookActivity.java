// Stand-in for the Facebook login screen: an empty activity that LoginManager starts for a result; not the real SDK.
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {
}
