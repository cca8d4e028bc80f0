# Sourced by the README's commands and .ci/run: Robolectric runs Android SDK 35 only on a JDK 21 or newer,
# so JAVA_HOME is pointed at the newest JDK under /usr/lib/jvm when the default one is older.
for jdk in $(ls -d /usr/lib/jvm/*/ 2>/dev/null | sort -V -r); do
  v=$("$jdk/bin/java" -version 2>&1 | sed -n 's/.*version "\([0-9]*\).*/\1/p' | head -n 1)
  if [ -n "$v" ] && [ "$v" -ge 21 ]; then export JAVA_HOME=${jdk%/}; break; fi
done
