# The nearest cluster centre, by the name ClusterNames gives the cluster.
model <- rdModel()
data <- rdReadSource()
x <- as.matrix(rdPredictFrame(data, model)[, model$numeric, drop = FALSE])
distances <- matrix(apply(model$centers, 1, function(centre) colSums((t(x) - centre)^2)), nrow = nrow(x))
rdWriteTarget(data, rdList("ClusterNames")[max.col(-distances, ties.method = "first")])
