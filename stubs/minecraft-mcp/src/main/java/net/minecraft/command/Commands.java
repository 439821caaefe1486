// Stand-in for Minecraft's Commands (the host is not available here): the server's command
// dispatcher, holding the server's own enchant and attribute commands, which print their outcome.
package net.minecraft.command;

import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

/**
 * Registers only the enchant and attribute commands, unlike Minecraft's Commands, which registers
 * the whole vanilla set. Every argument is a single word that the commands parse themselves, where
 * Minecraft uses entity selector, resource and number argument types. Results go to the server's
 * log and fail methods rather than back to the source as feedback, and the attribute modifier form
 * accepts only the add operation. func_197059_a reports just the syntax exception's message.
 */
public class Commands {
	private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

	public Commands() {
		dispatcher.register(func_197057_a("enchant").requires(s -> s.func_197034_c(2)).then(func_197056_a("target", word())
				.then(func_197056_a("enchantment", word()).then(func_197056_a("level", word()).executes(Commands::enchant)))));
		dispatcher.register(func_197057_a("attribute").requires(s -> s.func_197034_c(2)).then(func_197056_a("target", word()).then(func_197056_a("attribute", word())
				.then(func_197057_a("base").then(func_197057_a("set").then(func_197056_a("value", word()).executes(c -> attribute(c, false)))))
				.then(func_197057_a("modifier").then(func_197057_a("add").then(func_197056_a("uuid", word()).then(func_197056_a("name", word())
						.then(func_197056_a("value", word()).then(func_197057_a("add").executes(c -> attribute(c, true)))))))))));
	}

	public CommandDispatcher<CommandSource> func_197054_a() {
		return dispatcher;
	}

	public int func_197059_a(CommandSource source, String command) {
		try {
			return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
		} catch (CommandSyntaxException e) {
			source.func_197021_a(new StringTextComponent(e.getMessage()));
			return 0;
		}
	}

	public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	private static int enchant(CommandContext<CommandSource> c) {
		MinecraftServer server = c.getSource().func_197028_i();
		Entity entity = server.findEntity(getString(c, "target"));
		Enchantment enchantment = Enchantments.BY_NAME.get(new ResourceLocation(getString(c, "enchantment")));
		int level = Integer.parseInt(getString(c, "level"));
		ItemStack stack = entity instanceof LivingEntity living ? living.func_184582_a(EquipmentSlotType.MAINHAND) : ItemStack.field_190927_a;
		if (enchantment == null || stack.func_190926_b() || !enchantment.func_92089_a(stack))
			return server.fail("enchant: no such enchantment, or no held item that can take it: " + c.getInput());
		if (level > enchantment.func_77325_b())
			return server.fail("enchant: Level " + level + " is higher than the maximum level of " + enchantment.func_77325_b() + " supported by that enchantment");
		stack.func_77966_a(enchantment, level);
		server.log("Applied enchantment " + enchantment + " " + level + " to " + entity.func_200200_C_().getString() + "'s item");
		return 1;
	}

	private static int attribute(CommandContext<CommandSource> c, boolean modifier) {
		MinecraftServer server = c.getSource().func_197028_i();
		Entity entity = server.findEntity(getString(c, "target"));
		Attribute attribute = Attributes.ALL.stream().filter(a -> a.toString().equals(new ResourceLocation(getString(c, "attribute")).toString())).findFirst().orElse(null);
		ModifiableAttributeInstance instance = entity instanceof LivingEntity living && attribute != null ? living.func_110148_a(attribute) : null;
		double value = Double.parseDouble(getString(c, "value"));
		if (instance == null)
			return server.fail("attribute: no such entity with that attribute: " + c.getInput());
		String name = entity.func_200200_C_().getString();
		if (!modifier) {
			instance.func_111128_a(value);
			server.log("Set base value for attribute " + attribute + " for entity " + name + " to " + value);
			return 1;
		}
		UUID uuid = UUID.fromString(getString(c, "uuid"));
		if (instance.func_111127_a(uuid) != null)
			return server.fail("attribute: Modifier " + uuid + " is already present on attribute " + attribute + " for entity " + name);
		instance.func_233769_c_(new AttributeModifier(uuid, getString(c, "name"), value, AttributeModifier.Operation.ADDITION));
		server.log("Added modifier " + uuid + " to attribute " + attribute + " for entity " + name);
		return 1;
	}
}
