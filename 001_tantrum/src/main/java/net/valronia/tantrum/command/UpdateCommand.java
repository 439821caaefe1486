/*
 * Registers the server command tantrumupdate, which passes the caller's level and entity to
 * UpdateConfigEvent.execute. An optional trailing greedy string is accepted and follows the same
 * path as the bare command.
 */
package net.valronia.tantrum.command;

import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.events.UpdateConfigEvent;

@Mod.EventBusSubscriber
public class UpdateCommand {
	
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		// Only sources for which m_6761_(3) returns true can run either form of the command.
		event.getDispatcher().register(Commands.m_82127_("tantrumupdate").requires(s -> s.m_6761_(3)).executes(arguments -> {
			ServerLevel level = arguments.getSource().m_81372_();
			Entity entity = arguments.getSource().m_81373_();
			// A source with no entity, such as the server console, gets a fake player for its
			// level, so execute always receives a non-null entity.
			if (entity == null)
				entity = FakePlayerFactory.getMinecraft(level);
			UpdateConfigEvent.execute(level, entity);
			return 0;
		}).then(Commands.m_82129_("arguments", StringArgumentType.greedyString()).executes(arguments -> {
			ServerLevel level = arguments.getSource().m_81372_();
			Entity entity = arguments.getSource().m_81373_();
			if (entity == null)
				entity = FakePlayerFactory.getMinecraft(level);
			UpdateConfigEvent.execute(level, entity);
			return 0;
		})));
	}
}
