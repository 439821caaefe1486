/*
 * Builds the mod's elements at construction. Every class in Forge's scan data that carries
 * ModElement.Tag and whose direct superclass is ModElement is created through its constructor that
 * takes this object. The elements are then sorted by sortid and given initElements in that order.
 * Elements may add item suppliers to items, which TantrumMod registers when the item registry
 * event comes.
 */
package net.valronia.tantrum;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.ModFileScanData;

/**
 * Creates every class of the mod tagged {@link ModElement.Tag}, as found in the scan data Forge
 * offers, in sortid order, then lets each one add what it brings.
 */
public class TantrumModElements {
	public final List<Supplier<Item>> items = new ArrayList<>();
	private final List<ModElement> elements = new ArrayList<>();

	public TantrumModElements() {
		try {
			for (ModFileScanData scanData : ModList.get().getAllScanData()) {
				for (ModFileScanData.AnnotationData annotationData : scanData.getAnnotations()) {
					if (annotationData.getAnnotationType().getClassName().equals(ModElement.Tag.class.getName())) {
						Class<?> clazz = Class.forName(annotationData.getClassType().getClassName());
						// Only direct subclasses pass; a class that extends a subclass is skipped.
						if (clazz.getSuperclass() == TantrumModElements.ModElement.class)
							elements.add((TantrumModElements.ModElement) clazz.getConstructor(this.getClass()).newInstance(this));
					}
				}
			}
		} catch (Exception e) {
			// Any failure ends the scan, but elements created before it are still sorted and
			// initialized.
			e.printStackTrace();
		}
		Collections.sort(elements);
		elements.forEach(TantrumModElements.ModElement::initElements);
		// Puts a new TantrumModVariables on the Forge bus; its constructor also puts it on the mod
		// bus.
		MinecraftForge.EVENT_BUS.register(new TantrumModVariables());
	}

	public static class ModElement implements Comparable<ModElement> {
		@Retention(RetentionPolicy.RUNTIME)
		public @interface Tag {
		}

		protected final TantrumModElements elements;
		protected final int sortid;

		public ModElement(TantrumModElements elements, int sortid) {
			this.elements = elements;
			this.sortid = sortid;
		}

		public void initElements() {
		}

		@Override
		public int compareTo(ModElement other) {
			// Lower sortid comes first; equal ids keep scan order because the list sort is stable.
			return this.sortid - other.sortid;
		}
	}
}
