// Stand-in for the Gprinter SDK (com.gprinter), which no registry serves. There is no printer
// hardware or port to connect, so every printer id reports state 0, not connected.
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.gprinter.aidl.GpService;

public class GpPrintService extends Service {
    private static final int STATE_NONE = 0;

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int getPrinterConnectStatus(int printerId) {
            // This stub always returns this fixed value, while the SDK's service reports the
            // printer port's real state.
            return STATE_NONE;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
