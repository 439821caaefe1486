// Stand-in for Forge's NetworkEvent (the host is not available here): the context a received message is handled in.
package net.minecraftforge.network;

public class NetworkEvent {
	public static class Context {
		private boolean handled;

		public void enqueueWork(Runnable work) {
			work.run();
		}

		public void setPacketHandled(boolean handled) {
			this.handled = handled;
		}
	}
}
