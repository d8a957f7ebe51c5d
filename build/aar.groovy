// Puts each AAR's classes.jar on the class path, collects the AARs' res folders and packages,
// then runs Debian's aapt once over the app's and the AARs' resources: it writes R.java for the
// app and every --extra-packages package, and the resources apk that Robolectric loads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import java.util.zip.ZipFile

def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
aarDir.mkdirs()
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.baseVersion}")
    def jar = new File(dir, 'classes.jar')
    if (!dir.exists()) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                if (e.name == 'classes.jar' || e.name == 'AndroidManifest.xml' || e.name.startsWith('res/')) {
                    def out = new File(dir, e.name)
                    out.parentFile.mkdirs()
                    out.withOutputStream { it << zip.getInputStream(e) }
                }
            }
        }
    }
    if (!jar.exists()) {
        // An AAR without code: an empty jar keeps the class path valid.
        new java.util.zip.ZipOutputStream(new FileOutputStream(jar)).close()
    }
    a.file = jar
    a.artifactHandler = jarHandler
    def res = new File(dir, 'res')
    if (res.directory && res.list().length > 0) resDirs << res
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def m = manifest.text =~ /package="([^"]+)"/
        def pkg = m.find() ? m.group(1) : null
        if (pkg && !packages.contains(pkg)) packages << pkg
    }
}
project.artifacts = new LinkedHashSet(project.artifacts)

def basedir = project.basedir
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def extra = (project.properties['r.extraPackages'].split(',').collect { it.trim() } + packages).unique()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(basedir, 'src/main/AndroidManifest.xml').path,
           '-S', new File(basedir, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
// The app's assets (Lottie files and the like) go into the resources apk, where Robolectric reads them.
def assetsDir = new File(basedir, 'src/main/assets')
if (assetsDir.isDirectory()) cmd += ['-A', assetsDir.path]
cmd += ['-I', '/usr/share/android-framework-res/framework-res.apk',
        '-J', rDir.path, '-F', apk.path, '--extra-packages', extra.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new IllegalStateException('aapt failed:\n' + err)
}

// Robolectric finds the manifest and the linked resources through this file.
def cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${new File(basedir, 'src/main/AndroidManifest.xml').path}\n" +
        "android_resource_apk=${apk.path}\n" +
        "android_merged_assets=${new File(basedir, 'src/main/assets').path}\n" +
        "android_custom_package=com.mitera.bradelia\n"
// The full class path, for tools run outside Maven.
new File(target, 'classpath.txt').text = (project.artifacts.findAll { it.artifactHandler.addedToClasspath }*.file*.path).join(':')

// The chat wire format: Debian's protoc turns src/main/proto into Java for protobuf-javalite.
def protoDir = new File(basedir, 'src/main/proto')
if (protoDir.directory) {
    def protoOut = new File(target, 'generated-sources/proto')
    protoOut.mkdirs()
    def protoCmd = ['protoc', "--java_out=lite:${protoOut.path}", "-I${protoDir.path}"] +
            protoDir.listFiles().findAll { it.name.endsWith('.proto') }*.path
    def protoc = protoCmd.execute()
    def protoErr = new StringBuffer()
    protoc.consumeProcessErrorStream(protoErr)
    protoc.inputStream.text
    if (protoc.waitFor() != 0) {
        throw new IllegalStateException('protoc failed:\n' + protoErr)
    }
}

// R and the protobuf classes are compiled here, into the main output, rather than added as source
// roots: the compiler's excludes (by package) would otherwise drop the R of a package that is not
// in the build yet, which the packages in the build still name.
def generated = []
[rDir, new File(target, 'generated-sources/proto')].each { root ->
    if (root.directory) root.eachFileRecurse { if (it.name.endsWith('.java')) generated << it.path }
}
def classes = new File(project.build.outputDirectory)
classes.mkdirs()
def javac = javax.tools.ToolProvider.systemJavaCompiler
def cp = (project.artifacts.findAll { it.artifactHandler.addedToClasspath }*.file*.path).join(File.pathSeparator)
def args = ['-d', classes.path, '-cp', cp, '-nowarn', '-encoding', 'UTF-8', '-proc:none', '--release', '17'] + generated
if (javac.run(null, null, null, args as String[]) != 0) {
    throw new IllegalStateException('compiling R and the protobuf classes failed')
}
