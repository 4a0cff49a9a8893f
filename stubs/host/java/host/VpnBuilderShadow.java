/*
 * Each call appends to this instance's lists or sets its fields and returns the real builder for
 * chaining; establish publishes the instance in the static established, which reset clears.
 */
package host;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the system's VPN interface, which cannot be had here: a Robolectric shadow of
 * VpnService.Builder that records the configuration, rejects a package that is not installed as
 * Android does, and establishes a descriptor on a temporary file whose detachFd works, or, as
 * Android does without the user's VPN consent, none.
 */
@Implements(VpnService.Builder.class)
public class VpnBuilderShadow {
    /** The configuration of the last interface established. */
    public static VpnBuilderShadow established;
    public final List<String> addresses = new ArrayList<>();
    public final List<String> routes = new ArrayList<>();
    public final List<String> dnsServers = new ArrayList<>();
    public final List<String> allowed = new ArrayList<>();
    public final List<String> disallowed = new ArrayList<>();
    public int mtu;
    public String session;
    @RealObject
    private VpnService.Builder real;

    public static void reset() {
        established = null;
    }

    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        addresses.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        routes.add(address + "/" + prefixLength);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        dnsServers.add(address);
        return real;
    }

    @Implementation
    protected VpnService.Builder setMtu(int value) {
        mtu = value;
        return real;
    }

    @Implementation
    protected VpnService.Builder setSession(String name) {
        session = name;
        return real;
    }

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        allowed.add(packageName);
        return real;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(packageName, 0);
        disallowed.add(packageName);
        return real;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        if (VpnService.prepare(RuntimeEnvironment.getApplication()) != null) {
            return null;
        }
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        established = this;
        return new ParcelFileDescriptor(ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE)) {
            @Override
            public int detachFd() {
                // Unlike Android, where detachFd hands the descriptor to the caller and leaves
                // this object without it, this returns the number and keeps ownership.
                return getFd();
            }
        };
    }
}
