// Stand-in for the game engine's activity: a plain Activity, with no engine and no renderer.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
