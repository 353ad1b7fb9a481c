// Run by gmavenplus in generate-sources: names the source folders, puts every AAR's classes.jar on the
// class paths, and has Debian's aapt compile the app's and the AARs' resources into R.java and the
// resource apk that Robolectric reads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

def base = project.basedir
def target = new File(project.build.directory)

// 1. Sources: src/main/java, the R classes that aapt writes, and each stand-in's java folder.
def generated = new File(target, 'generated-sources/r')
project.compileSourceRoots.clear()
project.addCompileSourceRoot(new File(base, 'src/main/java').path)
project.addCompileSourceRoot(generated.path)
new File(base, 'stubs').listFiles()?.each { dir ->
    def java = new File(dir, 'java')
    if (java.isDirectory()) project.addCompileSourceRoot(java.path)
}

// 2. AARs: unpack each, and put its classes.jar where Maven put the .aar.
def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { ZipEntry e ->
            if (e.isDirectory()) return
            def out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
}
def classpathHandler = new DefaultArtifactHandler('aar')
classpathHandler.extension = 'jar'
classpathHandler.language = 'java'
classpathHandler.addedToClasspath = true
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    def dest = new File(target, "aars/${a.groupId}/${a.artifactId}-${a.version}")
    if (!new File(dest, 'AndroidManifest.xml').exists()) {
        unzip(a.file, dest)
        // aapt2 writes ids as <id name=".."/>, which aapt reads only as <item type="id" name=".."/>
        if (new File(dest, 'res').isDirectory()) new File(dest, 'res').eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (f.parentFile.name.startsWith('values') && f.text.contains('<id ')) {
                f.text = f.text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
            }
        }
    }
    def jar = new File(dest, 'classes.jar')
    if (!jar.exists()) {
        // An AAR without code still needs a jar for the class path.
        new ZipOutputStream(new FileOutputStream(jar)).close()
    }
    a.file = jar
    a.artifactHandler = classpathHandler
    def res = new File(dest, 'res')
    if (res.isDirectory() && res.list().length > 0) {
        resDirs << res
        def m = new File(dest, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
}

// 3. The framework table from android-all 14 (aapt cannot read android-all 15's).
def frameworkJar = new File(target, 'framework/android-all-framework.jar')
def frameworkApk = new File(target, 'framework/framework-res.apk')
if (!frameworkApk.exists()) {
    new ZipFile(frameworkJar).withCloseable { z ->
        new ZipOutputStream(new FileOutputStream(frameworkApk)).withCloseable { zos ->
            z.entries().each { ZipEntry e ->
                if (e.isDirectory()) return
                if (e.name == 'AndroidManifest.xml' || e.name == 'resources.arsc' || e.name.startsWith('res/')) {
                    zos.putNextEntry(new ZipEntry(e.name))
                    zos << z.getInputStream(e)
                    zos.closeEntry()
                }
            }
        }
    }
}

// 4. aapt: R.java for the app and every AAR package, and the resource apk.
generated.deleteDir()
generated.mkdirs()
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def resourceApk = new File(target, 'resources.apk')
def cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '--no-version-vectors', '-m',
           '-J', generated.path, '-M', manifest.path, '-I', frameworkApk.path, '-F', resourceApk.path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
def extra = packages.unique().findAll { it }
if (extra) cmd += ['--extra-packages', extra.join(':')]
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def output = proc.inputStream.text
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + output)

// 5. Where Robolectric finds them.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${resourceApk.path}
android_merged_manifest=${manifest.path}
android_custom_package=com.quaranix.bodenetoptiker.engage.android
"""
