/*
 * Declares a binder interface with one call, getName, and a server-side Stub that answers it. Stub
 * registers itself under a descriptor string. For FIRST_CALL_TRANSACTION it checks that the
 * request carries the same descriptor, calls the subclass's getName, and replies with a
 * no-exception marker followed by the name. The descriptor appears in three places and all three
 * must match.
 */
package app.alarm.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAlarmService extends IInterface {
    String getName();

    public static abstract class Stub extends Binder implements IAlarmService {
        public Stub() {
            attachInterface(this,"com.shi.ming.alarm.IAlarmAidlInterface");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code){
                case FIRST_CALL_TRANSACTION:
                    data.enforceInterface("com.shi.ming.alarm.IAlarmAidlInterface");
                    String name = getName();
                    reply.writeNoException();
                    reply.writeString(name);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.shi.ming.alarm.IAlarmAidlInterface");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
