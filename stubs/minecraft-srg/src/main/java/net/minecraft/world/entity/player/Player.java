// Stand-in for Minecraft's Player (the host is not available here); its armor slots are its inventory's armor list.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final String name;
	private final Inventory inventory = new Inventory();

	public Player(Level level, String name) {
		super(EntityType.PLAYER, level);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/** getInventory */
	public Inventory m_150109_() {
		return inventory;
	}

	/** displayClientMessage: a player with no connection sees nothing. */
	public void m_5661_(Component message, boolean actionBar) {
	}

	@Override
	public Component m_5446_() {
		return Component.m_237113_(name);
	}

	@Override
	public ItemStack m_6844_(EquipmentSlot slot) {
		return slot.armorIndex() < 0 ? super.m_6844_(slot) : inventory.f_35975_.get(slot.armorIndex());
	}

	@Override
	public void m_8061_(EquipmentSlot slot, ItemStack stack) {
		if (slot.armorIndex() < 0)
			super.m_8061_(slot, stack);
		else
			inventory.f_35975_.set(slot.armorIndex(), stack);
	}
}
