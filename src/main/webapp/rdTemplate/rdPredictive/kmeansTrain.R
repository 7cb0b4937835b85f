# k-means with Lloyd's algorithm over the numeric columns: NumberOfClusters clusters, named by
# ClusterNames.
training <- rdTraining()
training$model$numeric <- !training$model$categorical
set.seed(1)
fit <- kmeans(training$x[, training$model$numeric, drop = FALSE], as.integer(rdParam("NumberOfClusters")), iter.max = 100, algorithm = "Lloyd")
training$model$centers <- fit$centers
details <- newXMLNode("ClusterDetails", parent = rdSaveModel(training))
for (i in seq_along(fit$size)) newXMLNode("Cluster", attrs = c(Name = rdList("ClusterNames")[i], Size = fit$size[i]), parent = details)
rdSaveResults()
