// Stand-in for the connection to a world's server; there is no server here, so it prints what it would send.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void sendCommand(String command) {
        System.out.println("command to server: " + command);
    }
}
