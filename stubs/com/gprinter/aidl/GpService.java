// Stand-in for the Gprinter SDK (com.gprinter), which no registry serves: the printer service's
// binder interface, AIDL style. Only in-process binders are supported (no transact proxy).
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GpService extends IInterface {
    /** The connection state of printer printerId; 3 means connected, 0 not connected. */
    int getPrinterConnectStatus(int printerId) throws RemoteException;

    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The GpService behind binder, or null for null or a binder from another process. */
        public static GpService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof GpService ? (GpService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
