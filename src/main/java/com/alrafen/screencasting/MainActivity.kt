/*
 * Hosts the Flutter app in a fragment-capable activity and adds no behaviour of its own.
 */
package com.alrafen.screencasting

import io.flutter.embedding.android.FlutterFragmentActivity

class MainActivity: FlutterFragmentActivity() {
}
