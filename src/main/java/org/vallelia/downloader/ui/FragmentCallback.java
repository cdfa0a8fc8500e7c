/*
 * Lets a fragment tell its host that it has finished, with an intent and a result code.
 */
package org.vallelia.downloader.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface FragmentCallback {

  enum ResultCode {
    OK,
    CANCEL,
    BACK
  }

  String TAG = "FragmentCallback";

  void onFragmentFinished(Fragment f, Intent intent, ResultCode resultCode);
}
