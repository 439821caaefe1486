/*
 * Registers the tantrumupdate command when the server builds its command dispatcher. Typed alone
 * or followed by any text, it takes the source's world and entity and puts a fake player in place
 * of a missing entity. It then passes both in a map to UpdateConfigProcedure; the typed text is
 * never read, so both forms act the same.
 */
package net.valronia.tantrum.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.Entity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.procedures.UpdateConfigProcedure;

@Mod.EventBusSubscriber

public class UpdateCommand {
	@SubscribeEvent
	public static void registerCommands(RegisterCommandsEvent event) {
		event.getDispatcher()
				.register(
						LiteralArgumentBuilder.<CommandSource>literal("tantrumupdate").requires(s -> s.func_197034_c(4))
								.then(Commands.func_197056_a("arguments", StringArgumentType.greedyString()).executes(arguments -> {
									ServerWorld world = arguments.getSource().func_197023_e();
									Entity entity = arguments.getSource().func_197022_f();
									if (entity == null)
										entity = FakePlayerFactory.getMinecraft(world);
									{
										Map<String, Object> dependencies = new HashMap<>();
										dependencies.put("world", world);
										dependencies.put("entity", entity);
										UpdateConfigProcedure.executeProcedure(dependencies);
									}
									return 0;
								}))

								.executes(arguments -> {
									ServerWorld world = arguments.getSource().func_197023_e();
									Entity entity = arguments.getSource().func_197022_f();
									if (entity == null)
										entity = FakePlayerFactory.getMinecraft(world);
									{
										Map<String, Object> dependencies = new HashMap<>();
										dependencies.put("world", world);
										dependencies.put("entity", entity);
										UpdateConfigProcedure.executeProcedure(dependencies);
									}
									return 0;
								}));
	}


}
