# k-means with Lloyd's algorithm over the numeric columns: NumberOfClusters clusters, named by
# ClusterNames, the best of several random starts. A fit that still has an empty cluster fails with
# R's warning.
training <- rdTraining()
training$model$numeric <- !training$model$categorical
set.seed(1)
warnings <- character(0)
fit <- withCallingHandlers(kmeans(training$x[, training$model$numeric, drop = FALSE], as.integer(rdParam("NumberOfClusters")), iter.max = 100, nstart = 25, algorithm = "Lloyd"),
                           warning = function(w) warnings <<- c(warnings, conditionMessage(w)))
if (any(fit$size == 0)) stop(grep("empty cluster", warnings, value = TRUE)[1])
training$model$centers <- fit$centers
details <- newXMLNode("ClusterDetails", parent = rdSaveModel(training))
for (i in seq_along(fit$size)) newXMLNode("Cluster", attrs = c(Name = rdList("ClusterNames")[i], Size = fit$size[i]), parent = details)
rdSaveResults()
