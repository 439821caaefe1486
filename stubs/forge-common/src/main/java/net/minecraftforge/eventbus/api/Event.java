// Stand-in for Forge's Event base class (the host is not available here).
package net.minecraftforge.eventbus.api;

public class Event {
}
