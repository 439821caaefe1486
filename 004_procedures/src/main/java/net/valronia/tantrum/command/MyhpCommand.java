/*
 * Registers /myhp with the command dispatcher on the Forge event bus; running it hands the
 * source's entity to MyhpcmdProcedure, and the command returns 0.
 */
package net.valronia.tantrum.command;

import net.minecraft.commands.Commands;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.valronia.tantrum.procedures.MyhpcmdProcedure;

/**
 * /myhp, open to every player: tells the player their max health.
 */
@Mod.EventBusSubscriber
public class MyhpCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("myhp").executes(arguments -> {
			Entity entity = arguments.getSource().m_81373_();
			// A source with no entity, such as the console, gets a fake player for its level, so
			// the procedure always receives an entity.
			if (entity == null)
				entity = FakePlayerFactory.getMinecraft(arguments.getSource().m_81372_());
			MyhpcmdProcedure.execute(entity);
			return 0;
		}));
	}
}
