# How much each column tells of the PredictableColumn: randomForest's permutation importance.
training <- rdTraining()
set.seed(1)
importance <- randomForest::importance(randomForest::randomForest(training$x, training$y, importance = TRUE), type = 1)
columns <- newXMLNode("List", attrs = c(Name = "ColumnImportance"), parent = rdSaveModel(training, NULL))
for (i in seq_along(training$model$names)) newXMLNode("Item", attrs = c(Name = training$model$names[i], Importance = importance[i]), parent = columns)
rdSaveResults()
