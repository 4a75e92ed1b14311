package com.welvazo.baseilertu.oic.graph;

/** Progress of a task, passed to PreviewPicture.save; nothing reads its content. */
public class GraphTaskProgress {
}
