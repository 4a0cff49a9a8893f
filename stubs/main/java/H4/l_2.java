package H4;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.m_2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the Flutter embedding's FlutterActivity (shrunk name): no Flutter engine runs here.
 * onCreate makes the engine stand-in and hands it to c() as Flutter does; the lifecycle t follows
 * the activity, and activity results go to the registry B.
 */
public class l_2 extends Activity {
    public final AtomicInteger A = new AtomicInteger();
    public final b.l_2 B = new b.l_2(this);
    public final androidx.lifecycle.u_2 t = new androidx.lifecycle.u_2();
    public k_2 Q;
    /** The engine made in onCreate; the host (console, tests) talks to the app through it. */
    public I4.c engine;

    public void c(I4.c flutterEngine) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new I4.c();
        Q = new k_2(engine);
        t.c = m_2.CREATED;
        c(engine);
    }

    @Override
    protected void onStart() {
        super.onStart();
        t.c = m_2.STARTED;
    }

    @Override
    protected void onResume() {
        super.onResume();
        t.c = m_2.RESUMED;
    }

    @Override
    protected void onPause() {
        super.onPause();
        t.c = m_2.STARTED;
    }

    @Override
    protected void onStop() {
        super.onStop();
        t.c = m_2.CREATED;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        t.c = m_2.DESTROYED;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!B.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
