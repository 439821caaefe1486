// Stand-in for Minecraft's Commands (the host is not available here): the server's dispatcher with its own
// enchant and attribute commands, carried out on their target.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class Commands {
	/** Enchantments the server knows: id, highest level, the one item that takes it. */
	private static final Map<String, Object[]> ENCHANTMENTS = Map.of("minecraft:power", new Object[]{5, Items.f_42411_});
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final MinecraftServer server;

	public Commands(MinecraftServer server) {
		this.server = server;
		// Vanilla's enchant and attribute commands take entity selectors and may hit several
		// targets. Here target is one word, looked up by player name or UUID among the server
		// level's entities, and it must be a living entity.
		dispatcher.register(m_82127_("enchant").requires(s -> s.m_6761_(2)).then(m_82129_("target", StringArgumentType.word()).then(m_82129_("enchantment", StringArgumentType.word())
				.executes(c -> enchant(c, "1")).then(m_82129_("level", StringArgumentType.word()).executes(c -> enchant(c, StringArgumentType.getString(c, "level")))))));
		// Of vanilla's attribute subcommands, only base set and modifier add with the add
		// operation exist here. The get forms, modifier remove and the two multiply operations are
		// absent.
		dispatcher.register(m_82127_("attribute").requires(s -> s.m_6761_(2)).then(m_82129_("target", StringArgumentType.word()).then(m_82129_("attribute", StringArgumentType.word())
				.then(m_82127_("base").then(m_82127_("set").then(m_82129_("value", StringArgumentType.word()).executes(this::setBase))))
				.then(m_82127_("modifier").then(m_82127_("add").then(m_82129_("uuid", StringArgumentType.word()).then(m_82129_("name", StringArgumentType.word())
						.then(m_82129_("value", StringArgumentType.word()).then(m_82127_("add").executes(this::addModifier))))))))));
	}

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> getDispatcher() {
		return dispatcher;
	}

	/** performCommand (1.18.2): runs the line; a failure goes to the source as feedback. */
	public int m_82117_(CommandSourceStack source, String command) {
		try {
			return dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.sendFeedback(e.getMessage());
		} catch (RuntimeException e) {
			source.sendFeedback("An unexpected error occurred trying to execute that command: " + e);
		}
		return 0;
	}

	/** performPrefixedCommand (1.19.2): the same, a leading slash taken off. */
	public int m_230957_(CommandSourceStack source, String command) {
		return m_82117_(source, command.startsWith("/") ? command.substring(1) : command);
	}

	private LivingEntity living(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
		Entity entity = server.find(StringArgumentType.getString(c, "target"));
		if (entity instanceof LivingEntity living)
			return living;
		throw new CommandSyntaxException("No entity was found");
	}

	private static double number(String text) throws CommandSyntaxException {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException("Invalid number '" + text + "'");
		}
	}

	private int enchant(CommandContext<CommandSourceStack> c, String levelText) throws CommandSyntaxException {
		LivingEntity target = living(c);
		String id = new ResourceLocation(StringArgumentType.getString(c, "enchantment")).toString();
		Object[] enchantment = ENCHANTMENTS.get(id);
		if (enchantment == null)
			throw new CommandSyntaxException("Unknown enchantment: " + id);
		double level = number(levelText);
		if (level != (int) level || level < 0)
			throw new CommandSyntaxException("Invalid integer '" + levelText + "'");
		if (level > (Integer) enchantment[0])
			throw new CommandSyntaxException((int) level + " is higher than the maximum level of " + enchantment[0] + " supported by that enchantment");
		ItemStack stack = target.m_6844_(EquipmentSlot.MAINHAND);
		String who = target.m_5446_().getString();
		if (stack.m_41619_())
			throw new CommandSyntaxException(who + " isn't holding any item");
		// Vanilla also refuses an enchantment that is incompatible with others already on the
		// item. Here only the item and a repeat of the same id are checked.
		if (stack.m_41720_() != enchantment[1] || stack.enchantments.containsKey(id))
			throw new CommandSyntaxException(stack + " cannot support that enchantment");
		stack.enchantments.put(id, (int) level);
		c.getSource().sendFeedback("Applied enchantment " + id + " " + (int) level + " to " + who + "'s item");
		return 1;
	}

	private AttributeInstance attribute(CommandContext<CommandSourceStack> c, LivingEntity target) throws CommandSyntaxException {
		Attribute attribute = Attributes.byId(new ResourceLocation(StringArgumentType.getString(c, "attribute")).toString());
		AttributeInstance instance = attribute == null ? null : target.m_21051_(attribute);
		if (instance == null)
			throw new CommandSyntaxException("Entity " + target.m_5446_().getString() + " has no attribute " + StringArgumentType.getString(c, "attribute"));
		return instance;
	}

	private int setBase(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
		LivingEntity target = living(c);
		AttributeInstance instance = attribute(c, target);
		instance.m_22100_(number(StringArgumentType.getString(c, "value")));
		c.getSource().sendFeedback("Set base value of " + instance.attribute.id() + " for " + target.m_5446_().getString() + " to " + instance.m_22115_());
		return 1;
	}

	private int addModifier(CommandContext<CommandSourceStack> c) throws CommandSyntaxException {
		LivingEntity target = living(c);
		AttributeInstance instance = attribute(c, target);
		UUID uuid;
		try {
			uuid = UUID.fromString(StringArgumentType.getString(c, "uuid"));
		} catch (IllegalArgumentException e) {
			throw new CommandSyntaxException("Invalid UUID");
		}
		if (instance.modifiers.containsKey(uuid))
			throw new CommandSyntaxException("Entity " + target.m_5446_().getString() + " already has modifier " + uuid + " on attribute " + instance.attribute.id());
		instance.modifiers.put(uuid, new AttributeModifier(uuid, StringArgumentType.getString(c, "name"), number(StringArgumentType.getString(c, "value"))));
		c.getSource().sendFeedback("Added modifier " + uuid + " to attribute " + instance.attribute.id() + " for " + target.m_5446_().getString());
		return 1;
	}
}
