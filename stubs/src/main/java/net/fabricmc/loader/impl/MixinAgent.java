// Stand-in for the loader's class loading: a Java agent that applies, with the Mixin library, the mixin
// configs named by every fabric.mod.json on the class path.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class MixinAgent {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
            "org/objectweb/asm/", "com/google/", "net/fabricmc/loader/"};

    private static final Set<String> SYNTHETIC = new HashSet<>();

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException {
        // Mixin turns a mixin's anonymous classes into new classes of the target; the system class
        // loader cannot find them, so they are defined through ClassLoader.defineClass.
        instrumentation.redefineModule(Object.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        MixinBootstrap.init();
        for (var mod : FabricLoader.mods()) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        // The side is always client here, whereas Fabric Loader sets it from the environment the
        // game was launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        MixinService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        // Mixins are applied here by a Java agent to classes as the JVM loads them, whereas Fabric
        // Loader applies them inside its own class loader as that loader defines each class.
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null) {
                    return null;
                }
                for (String prefix : SKIPPED) {
                    if (name.startsWith(prefix)) {
                        return null;
                    }
                }
                try {
                    String className = name.replace('/', '.');
                    byte[] transformed = transformer.transformClassBytes(className, className, bytes);
                    if (transformed == bytes) {
                        return null;
                    }
                    ClassNode node = new ClassNode();
                    new ClassReader(transformed).accept(node, ClassReader.SKIP_DEBUG);
                    for (MethodNode method : node.methods) {
                        for (AbstractInsnNode insn : method.instructions) {
                            if (insn instanceof TypeInsnNode type && type.desc.contains("$Anonymous$") && SYNTHETIC.add(type.desc)) {
                                String synthetic = type.desc.replace('/', '.');
                                byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), synthetic);
                                defineClass.invoke(loader, synthetic, generated, 0, generated.length);
                            }
                        }
                    }
                    return transformed;
                } catch (Throwable t) {
                    // The JVM would drop this silently and load the class unchanged; it is printed here.
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
