// Stands in for Firebase's FirebaseInstanceIdService (shrunk name m): a Service; nothing binds to it.
package d.e.d.q;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class m extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
