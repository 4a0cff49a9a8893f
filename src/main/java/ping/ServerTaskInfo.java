/*
 * Mutable record of one server; MainThreadTask.ping fills port and pingMs.
 */
package ping;

public final class ServerTaskInfo {
    public String address;
    public String serverId;
    public int port;
    public long pingMs;
}
