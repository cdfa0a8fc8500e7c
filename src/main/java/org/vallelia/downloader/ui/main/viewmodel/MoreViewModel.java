/*
 * Holds three observable text fields for the More page: the download folder and the download and
 * upload speed limits. The screen sets them and data binding reads them; every field starts as
 * null.
 */
package org.vallelia.downloader.ui.main.viewmodel;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

/**
 * Texts of the More page: the download folder and the two speed limits in KiB/s.
 */
public class MoreViewModel extends ViewModel {
    public ObservableField<String> downloadPath = new ObservableField<>();
    public ObservableField<String> downloadSpeed = new ObservableField<>();
    public ObservableField<String> uploadSpeed = new ObservableField<>();
}
